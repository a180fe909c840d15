"""Playback: authorising content for the player and the content that follows an episode.

GET /playback/authorize answers the stream URL of a movie, episode, channel (live), programme
(start-over, catch-up) or recording of the account, what the viewer may do with it and the item
itself, or an error whose code is the app's resolution code: 1 nothing to play, 3 programme no
longer airing, 4 unknown, 5 invalid recording, 6 blacked out, 7 recording blacked out,
8 disaster recovery, 9 needs an offer the account has not bought. Streams are never served: the
player stand-in only reads the duration in the URL. Item flags (catalogue or PUT /test/items):
pausable, seekable, ff_seekable, blackout (a movie: refused; a channel: its programme on air shows
the blackout slate), partial_blackout, is_out_of_home_playback_enabled; recordings: invalid,
blacked_out.
"""
from server import route, STATE, HttpError, find, now, item_by_id
from routes.details import episodes_of
from routes.epg import programme_at, programme_by_id

KINDS = ('movies', 'episodes', 'channels', 'series')


def content_json(item):
    answer = {k: v for k, v in item.items() if k != 'schedule'}
    answer.setdefault('ref_type', 'movie')
    return answer


def programme_content(channel, programme):
    if programme is None:
        return None
    return {'id': programme['id'], 'ref_type': 'program', 'title': programme['title'],
            'rating': programme.get('child_protection_rating'), 'series_id': programme.get('series_id'),
            'channel_id': channel['id'], 'channel_name': channel['name'],
            'start_time': programme['start_time'], 'end_time': programme['end_time'],
            'is_out_of_home_playback_enabled': channel.get('is_out_of_home_playback_enabled', True)}


def next_episode(item):
    if item.get('ref_type') != 'episode':
        return None
    episodes = episodes_of(item['series_id'])
    ids = [e['id'] for e in episodes]
    position = ids.index(item['id'])
    return content_json(episodes[position + 1]) if position + 1 < len(episodes) else None


def refused(code, message):
    return 200, {'error': {'code': code, 'message': message, 'diagnostic': 'MED-%d' % (100 + code)}}


@route('GET', r'/playback/authorize')
def authorize(req):
    content_id = req.arg('content_id')
    media_type = req.arg('media_type', 'VOD')
    account = req.account(required=False)
    purchased = account.get('purchased_offers', []) if account else []
    if STATE.data['config'].get('disaster_recovery_mode'):
        return refused(8, 'Playback is limited during service recovery')
    t = now()
    item, channel, programme, recording = item_by_id(content_id, KINDS), None, None, None
    if item is None and account is not None:
        recording = find(account['recordings'], 'id', content_id)
    if item is None and recording is None:
        programme = programme_by_id(content_id)
        if programme is None:
            return refused(4, 'This title is not available right now')
        channel = find(STATE.data['channels'], 'id', programme['channel_id'])
        if media_type in ('LIVE', 'STARTOVER') and programme['end_time'] <= t:
            return refused(3, 'This program is no longer airing')
    if recording is not None:
        if recording.get('invalid'):
            return refused(5, 'This recording cannot be played')
        if recording.get('blacked_out'):
            return refused(7, 'This recording was blacked out')
        channel = find(STATE.data['channels'], 'id', recording['channel_id'])
    if item is not None and item.get('ref_type') == 'channel':
        channel = item
    source = item or channel
    if item is not None and not item.get('stream_url'):
        return refused(1, 'This title cannot be played')
    if source.get('offer_id') and source['offer_id'] not in purchased:
        return refused(9, 'Your subscription does not include this title')
    if item is not None and item.get('ref_type') != 'channel' and item.get('blackout'):
        return refused(6, 'This program is blacked out in your area')

    live = media_type == 'LIVE'
    host = req.headers.get('Host')
    if recording is not None:
        content = dict(recording, ref_type='recording', recording=recording)
        duration = recording['end_time'] - recording['start_time']
        programme = programme_by_id(recording['program_id'])
    elif item is not None and item.get('ref_type') == 'channel':
        content = content_json(item)
        programme = programme_at(channel, t)
        duration = 0
    elif item is not None:
        content = content_json(item)
        duration = int(item.get('duration') or 0)
    else:
        content = programme_content(channel, programme)
        duration = programme['end_time'] - programme['start_time']
    url = 'http://%s/streams/%s' % (host, content['id'])
    if not live and duration:
        url += '?duration=%d' % duration
    flags = dict(channel or {}, **(item or {}))
    blackout = bool(channel is not None and live and channel.get('blackout'))
    return 200, {
        'url': url,
        'duration_secs': duration,
        'pausable': flags.get('pausable', not live),
        'seekable': flags.get('seekable', not live),
        'ff_seekable': flags.get('ff_seekable', not live),
        'ooh_allowed': flags.get('is_out_of_home_playback_enabled', True),
        'blackout': blackout,
        'partial_blackout': bool(channel is not None and channel.get('partial_blackout')),
        'blackout_remaining_secs': (programme['end_time'] - t) if blackout and programme else 0,
        'content': content,
        'program': programme_content(channel, programme) if channel is not None else None,
        'next_episode': next_episode(item) if item is not None else None,
        'error': None,
    }


@route('GET', r'/content/(?P<content_id>[\w-]+)/next')
def next_content(req, content_id):
    """The episode after this one in its series; 204 when it is the last or not an episode."""
    item = item_by_id(content_id, KINDS)
    following = next_episode(item) if item is not None else None
    return (200, following) if following else (204, None)


@route('PUT', r'/test/items/(?P<content_id>[\w-]+)')
def set_item_flags(req, content_id):
    """Test switch: merges the JSON object into the catalogue item (movie, episode or channel)."""
    item = item_by_id(content_id, KINDS)
    if item is None:
        raise HttpError(404, 'CNT404', 'No item ' + content_id)
    item.update(req.json())
    return 204, None
