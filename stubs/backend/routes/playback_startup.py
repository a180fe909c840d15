"""Playback start-up and resume: the marketing tile lists of the aggregator and the start-over
options of programmes; a test switch that fixes the guide's clock.

A tile list is catalogue "tile_lists" -> {list id: [tile, ...]}; each tile names the item it
opens (ref_type, ref_id) and its image; "tile_list_metadata" -> {list id: [{field_name,
field_value}]} adds a list's extended metadata (e.g. an offer's partner-app links). A programme can be started over while it airs on a
channel that keeps a catch-up buffer (catalogue "recordable").
"""
from server import route, STATE, HttpError, find, now

from routes.epg import programme_by_id


@route('GET', r'/aggregator/tiles/(?P<list_id>[\w-]+)')
def tile_list(req, list_id):
    tiles = STATE.data.get('tile_lists', {}).get(list_id)
    if tiles is None:
        raise HttpError(404, 'AGG404', 'No tile list ' + list_id)
    return 200, {'tile_items': tiles,
                 'extended_metadata_attributes': STATE.data.get('tile_list_metadata', {}).get(list_id, [])}


@route('GET', r'/content/(?P<content_id>[\w-]+)/startover')
def start_over_options(req, content_id):
    programme = programme_by_id(content_id)
    if programme is None:
        raise HttpError(404, 'CNT404', 'No programme ' + content_id)
    channel = find(STATE.data['channels'], 'id', programme['channel_id'])
    if channel.get('recordable') and programme['start_time'] <= now() < programme['end_time']:
        return 200, {'replay_type': 'START_OVER', 'start_over_options': [{
            'program_id': programme['id'],
            'start_time': programme['start_time'],
            'end_time': programme['end_time']}]}
    return 200, {'replay_type': 'NONE', 'start_over_options': []}


@route('PUT', r'/test/clock')
def set_clock(req):
    """Test switch: {"at": seconds since the epoch} fixes the time the guide answers for (null: the real time)."""
    STATE.data['test_clock'] = req.json().get('at')
    return 204, None
