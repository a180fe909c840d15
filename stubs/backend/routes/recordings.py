"""Cloud DVR: the account's recordings and series-recording rules (kept in the catalogue's
account, "recordings" and "series_recordings"), the storage they use against the account's
quota ("dvr_quota_hours"), and programme look-ups with the recording of the programme.

A stored recording: {id, program_id, channel_id, series_id, title, start_time, end_time,
expiry_time, post_roll (minutes), discontinuous}; its status comes from the clock.
"""
from server import route, STATE, HttpError, find, now, item_by_id
from routes.epg import programme_by_id, programme_at, programmes_from


def status(recording, t):
    end = recording['end_time'] + 60 * int(recording.get('post_roll') or 0)
    if t < recording['start_time']:
        return 'scheduled'
    return 'in_progress' if t < end else 'completed'


def recording_json(recording, t):
    answer = dict(recording)
    answer['status'] = status(recording, t)
    answer.setdefault('expiry_time', 0)
    answer.setdefault('discontinuous', False)
    return answer


def quota_type(hours):
    if hours <= 0:
        return 'ZERO'
    return 'BASIC' if hours <= 10 else 'STANDARD' if hours <= 50 else 'PREMIUM'


def usage(account):
    """Hours allotted, used and left; a recording uses its length with its extra time."""
    allotted = int(account.get('dvr_quota_hours') or 0)
    used_seconds = sum(r['end_time'] - r['start_time'] + 60 * int(r.get('post_roll') or 0)
                       for r in account['recordings'])
    available = max(0, (allotted * 3600 - used_seconds) // 3600)
    return {'time_allotted': allotted, 'time_used': allotted - available,
            'time_available': available, 'quota_type': account.get('quota_type') or quota_type(allotted)}


@route('GET', r'/recordings')
def recordings(req):
    account = req.account()
    t = now()
    items = sorted(account['recordings'], key=lambda r: r['start_time'])
    return 200, {'recordings': [recording_json(r, t) for r in items], 'has_more': False}


@route('GET', r'/recordings/usage')
def recording_usage(req):
    if STATE.data.get('recording_usage_down'):
        raise HttpError(503, 'SERVICE_UNAVAILABLE', 'The recording service is down')
    return 200, usage(req.account())


@route('DELETE', r'/recordings/(?P<recording_id>[\w-]+)')
def delete_recording(req, recording_id):
    account = req.account()
    recording = find(account['recordings'], 'id', recording_id)
    if recording is None:
        raise HttpError(404, 'RECORDING_NOT_FOUND', 'No recording %s' % recording_id)
    account['recordings'].remove(recording)
    return 204, None


@route('GET', r'/series_recordings')
def series_recordings(req):
    return 200, req.account()['series_recordings']


@route('GET', r'/programs/(?P<program_id>[\w-]+)')
def programme(req, program_id):
    """The programme, with the account's recording of it (null when there is none)."""
    account = req.account()
    answer = programme_by_id(program_id)
    if answer is None:
        raise HttpError(404, 'PROGRAM_NOT_FOUND', 'No programme %s' % program_id)
    recording = find(account['recordings'], 'program_id', program_id)
    answer['recording'] = recording_json(recording, now()) if recording else None
    return 200, answer


# Scheduling, series rules, entitlements and record options (the app's RecordingManager).

EXPIRY_DAYS = 30
SERIES_LOOKAHEAD = 6 * 3600


def entitled(account, offer_id):
    """Content of an offer is the account's when the account holds the offer; free content is everyone's."""
    return not offer_id or offer_id in (account.get('purchased_offers') or [])


def channel_of(programme):
    return find(STATE.data['channels'], 'id', programme['channel_id'])


def programme_content(account, programme):
    """A programme as content (the app's ContentData), with the account's entitlement to it."""
    channel = channel_of(programme)
    return dict(programme, ref_type='program', channel_name=channel['name'],
                recordable=bool(channel.get('recordable')), offer_id=channel.get('offer_id'),
                purchased=entitled(account, channel.get('offer_id')))


def airings(programme):
    """The programme and its simulcasts: the same show starting at the same time on other channels."""
    answer = []
    for channel in sorted(STATE.data['channels'], key=lambda c: c['number']):
        other = programme_at(channel, programme['start_time'])
        if other and other['start_time'] == programme['start_time'] and other['title'] == programme['title']:
            answer.append(other)
    return answer


def add_recording(account, programme, post_roll):
    """Stores a recording of the programme: 403 unless the channel is recordable and the account's,
    409 when it ended, is recorded already or does not fit in the storage left."""
    channel = channel_of(programme)
    if not channel.get('recordable'):
        raise HttpError(403, 'NOT_RECORDABLE', 'Channel %s cannot be recorded' % channel['id'])
    if not entitled(account, channel.get('offer_id')):
        raise HttpError(403, 'SUBSCRIPTION_REQUIRED', 'No subscription to %s' % channel['name'])
    if programme['end_time'] <= now():
        raise HttpError(409, 'PROGRAM_ENDED', 'Programme %s has ended' % programme['id'])
    if find(account['recordings'], 'program_id', programme['id']):
        raise HttpError(409, 'ALREADY_RECORDED', 'Programme %s is recorded already' % programme['id'])
    length = programme['end_time'] - programme['start_time'] + 60 * int(post_roll or 0)
    if length > usage(account)['time_available'] * 3600:
        raise HttpError(409, 'QUOTA_EXCEEDED', 'Not enough recording time left')
    recording = {'id': 'r-%s' % programme['id'], 'program_id': programme['id'], 'channel_id': channel['id'],
                 'series_id': programme.get('series_id'), 'title': programme['title'],
                 'start_time': programme['start_time'], 'end_time': programme['end_time'],
                 'expiry_time': programme['end_time'] + EXPIRY_DAYS * 86400,
                 'post_roll': int(post_roll or 0), 'discontinuous': False}
    account['recordings'].append(recording)
    return recording


@route('POST', r'/recordings')
def schedule_recording(req):
    account = req.account()
    body = req.json()
    programme = programme_by_id(body.get('program_id'))
    if programme is None:
        raise HttpError(404, 'PROGRAM_NOT_FOUND', 'No programme %s' % body.get('program_id'))
    return 201, recording_json(add_recording(account, programme, body.get('post_roll')), now())


@route('PUT', r'/recordings/(?P<recording_id>[\w-]+)')
def update_recording(req, recording_id):
    """Changes the extra time recorded after the programme (post_roll, minutes)."""
    recording = find(req.account()['recordings'], 'id', recording_id)
    if recording is None:
        raise HttpError(404, 'RECORDING_NOT_FOUND', 'No recording %s' % recording_id)
    recording['post_roll'] = int(req.json().get('post_roll') or 0)
    return 200, recording_json(recording, now())


@route('POST', r'/series_recordings')
def schedule_series(req):
    """Stores the rule and records the series' airings on its channel in the hours ahead, as far
    as the storage left allows."""
    account = req.account()
    body = req.json()
    channel = find(STATE.data['channels'], 'id', body.get('channel_id'))
    if channel is None:
        raise HttpError(404, 'CHANNEL_NOT_FOUND', 'No channel %s' % body.get('channel_id'))
    if not entitled(account, channel.get('offer_id')):
        raise HttpError(403, 'SUBSCRIPTION_REQUIRED', 'No subscription to %s' % channel['name'])
    rule = {'series_id': body.get('series_id'), 'channel_id': channel['id'],
            'episode_policy': body.get('episode_policy') or 'new', 'post_roll': int(body.get('post_roll') or 0)}
    account['series_recordings'] = [r for r in account['series_recordings'] if r['series_id'] != rule['series_id']]
    account['series_recordings'].append(rule)
    t = now()
    for programme in programmes_from(channel, t, t + SERIES_LOOKAHEAD):
        if programme.get('series_id') == rule['series_id']:
            try:
                add_recording(account, programme, rule['post_roll'])
            except HttpError:
                pass
    return 201, rule


@route('DELETE', r'/series_recordings/(?P<series_id>[\w-]+)')
def cancel_series(req, series_id):
    """Removes the rule and the series' recordings that have not started."""
    account = req.account()
    t = now()
    account['series_recordings'] = [r for r in account['series_recordings'] if r['series_id'] != series_id]
    account['recordings'] = [r for r in account['recordings']
                             if r.get('series_id') != series_id or r['start_time'] <= t]
    return 204, None


@route('GET', r'/series/(?P<series_id>[\w-]+)/channels')
def series_channels(req, series_id):
    """The channels the account can record the series on (recordable, held, airing it)."""
    account = req.account()
    series = find(STATE.data['series'], 'id', series_id)
    if series is None:
        raise HttpError(404, 'SERIES_NOT_FOUND', 'No series %s' % series_id)
    channels = [{'channel_id': c['id'], 'name': c['name'], 'purchased': True}
                for c in sorted(STATE.data['channels'], key=lambda c: c['number'])
                if c.get('recordable') and entitled(account, c.get('offer_id'))
                and any(slot.get('series_id') == series_id for slot in c.get('schedule') or [])]
    return 200, {'series_id': series_id, 'title': series['title'], 'thumbnail_id': 'poster-%s' % series_id.replace('-', ''),
                 'channels': channels}


@route('GET', r'/programs/(?P<program_id>[\w-]+)/assets')
def programme_assets(req, program_id):
    """The airings of the programme that can be recorded, each with the account's entitlement."""
    account = req.account()
    programme = programme_by_id(program_id)
    if programme is None:
        raise HttpError(404, 'PROGRAM_NOT_FOUND', 'No programme %s' % program_id)
    return 200, [programme_content(account, p) for p in airings(programme) if channel_of(p).get('recordable')]


@route('GET', r'/purchases/(?P<content_id>[\w-]+)')
def purchase(req, content_id):
    """Whether the account holds the offer of the content (a programme's channel, a movie, ...)."""
    account = req.account()
    programme = programme_by_id(content_id)
    if programme is not None:
        offer_id = channel_of(programme).get('offer_id')
    else:
        item = item_by_id(content_id, ('movies', 'episodes', 'series', 'channels'))
        if item is None:
            raise HttpError(404, 'CONTENT_NOT_FOUND', 'No content %s' % content_id)
        offer_id = item.get('offer_id')
    return 200, {'content_id': content_id, 'purchased': entitled(account, offer_id), 'offer_id': offer_id}


@route('PUT', r'/test/quota')
def set_quota(req):
    """Test switch: {"username", "time_allotted": hours, "quota_type": ...} changes an account's storage plan."""
    body = req.json()
    account = find(STATE.data['accounts'], 'username', body.get('username'))
    account['dvr_quota_hours'] = int(body.get('time_allotted') or 0)
    account['quota_type'] = body.get('quota_type')
    return 204, None


@route('POST', r'/test/recordings')
def seed_recordings(req):
    """Test switch: {"username", "recordings": [...], "series_recordings": [...]} stores them as they
    are (e.g. past recordings); "usage_down": true makes the storage usage fail until false."""
    body = req.json()
    account = find(STATE.data['accounts'], 'username', body.get('username'))
    account['recordings'].extend(body.get('recordings') or [])
    account['series_recordings'].extend(body.get('series_recordings') or [])
    if 'usage_down' in body:
        STATE.data['recording_usage_down'] = bool(body['usage_down'])
    return 204, None
