"""Cloud DVR: the account's recordings and series-recording rules (kept in the catalogue's
account, "recordings" and "series_recordings"), the storage they use against the account's
quota ("dvr_quota_hours"), and programme look-ups with the recording of the programme.

A stored recording: {id, program_id, channel_id, series_id, title, start_time, end_time,
expiry_time, post_roll (minutes), discontinuous}; its status comes from the clock.
"""
from server import route, HttpError, find, now
from routes.epg import programme_by_id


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
