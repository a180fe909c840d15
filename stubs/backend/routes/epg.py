"""Guide service: the channel line-up and the programmes on air.

Each catalogue channel has a "schedule", a list of slots ({title, minutes, rating, series_id,
genre}) that repeats back to back from midnight UTC every day (a slot that would run past
midnight is cut there). A programme's id is "<channel id>-<start second>", so any programme of
the past or future can be found again from its id.
"""
from server import route, STATE, find, now

DAY = 86400


def channel_json(channel):
    """A catalogue channel as the guide service gives it (the app's ChannelData)."""
    logo = channel.get('logo', '')
    logo_id = logo.rsplit('/', 1)[-1].rsplit('.', 1)[0] if logo else None
    return {
        'type': 'channel',
        'id': channel['id'],
        'name': channel['name'],
        'description': channel.get('description'),
        'network': channel.get('network_id'),
        'channel_number': channel['number'],
        'thumbnail_id': logo_id,
        'thumbnail_formats': ['png'],
        'media_aspect_ratio': channel.get('aspect_ratio', '16x9'),
        'media_id': channel['id'],
        'sku_ids': [channel['offer_id']] if channel.get('offer_id') else [],
        'has_program_data': bool(channel.get('schedule')),
        'is_recording_enabled': bool(channel.get('recordable')),
        'is_out_of_home_playback_enabled': bool(channel.get('is_out_of_home_playback_enabled')),
        'is_catchup_enabled': bool(channel.get('recordable')),
    }


def programme_json(channel, slot, start, end):
    return {
        'id': '%s-%d' % (channel['id'], start),
        'channel_id': channel['id'],
        'title': slot['title'],
        'child_protection_rating': slot.get('rating'),
        'series_id': slot.get('series_id'),
        'genre': slot.get('genre'),
        'start_time': start,
        'end_time': end,
    }


def programme_at(channel, t):
    """The programme of the channel on air at second t; None for a channel without a schedule."""
    schedule = channel.get('schedule') or []
    cycle = sum(slot['minutes'] for slot in schedule) * 60
    if cycle <= 0:
        return None
    midnight = t - t % DAY
    cycle_start = midnight + ((t - midnight) // cycle) * cycle
    start = cycle_start
    for slot in schedule:
        end = min(start + slot['minutes'] * 60, midnight + DAY)
        if start <= t < end:
            return programme_json(channel, slot, start, end)
        start = end
    return None


def programmes_from(channel, start, until):
    """The channel's programmes one after another, from the one on air at second start to the last
    one that starts before until (none for a channel without a schedule)."""
    t = start
    while t < until:
        programme = programme_at(channel, t)
        if programme is None:
            return
        yield programme
        t = programme['end_time']


def programme_by_id(programme_id):
    """The programme with that id, or None when no channel airs one starting then."""
    channel_id, _, start = programme_id.rpartition('-')
    channel = find(STATE.data['channels'], 'id', channel_id)
    if channel is None or not start.isdigit():
        return None
    programme = programme_at(channel, int(start))
    return programme if programme and programme['id'] == programme_id else None


@route('GET', r'/epg/channels')
def channels(req):
    # One line-up serves every region here.
    return 200, [channel_json(c) for c in sorted(STATE.data['channels'], key=lambda c: c['number'])]


@route('GET', r'/epg/programs/current')
def current_programmes(req):
    """The programmes on air now on the channels asked for (channels=<id>, repeated)."""
    t = now()
    answer = []
    for channel_id in req.query.get('channels', []):
        channel = find(STATE.data['channels'], 'id', channel_id)
        programme = programme_at(channel, t) if channel else None
        if programme:
            answer.append(programme)
    return 200, answer


DEFAULT_DMA = '501'


@route('GET', r'/location/v1/dma')
def device_location(req):
    """The designated market area the device's IP address is in; null outside the service area."""
    return 200, {'dma': STATE.data.get('device_dma', DEFAULT_DMA)}


@route('PUT', r'/test/location')
def set_device_location(req):
    """Test switch: {"dma": ...} moves the device to that market area (null: outside them all)."""
    STATE.data['device_dma'] = req.json().get('dma')
    return 204, None
