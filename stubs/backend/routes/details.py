"""Content of the details screens: an item by its reference type and id, related items, a
series' seasons and episodes, the programme a channel airs at a given time, and a network's page
(aggregator screen "network~<network id>": the home screen's sections cut down to the items the
network offers; their section ids are "<section id>~<network id>").

Items are the catalogue's movies, series, episodes, channels and networks; a programme is found
from its id (routes/epg.py) and is recordable, and held, through its channel; a recording (the
signed-in account's) is shown as the programme it recorded (its stored title and times). What
depends on the signed-in account is worked out per request: "purchased" (one of the account's
offers holds the item; absent when signed out). A series is "recordable" when a recordable channel airs it.
Episodes air on their "air_date" (UTC); later ones are upcoming.
"""
import time

from server import route, STATE, HttpError, find, item_by_id, section_json
from routes.epg import channel_json, programme_at, programme_by_id

REF_TYPES = 'movie|series|episode|program|recording|channel|network|shared_ref'
KINDS = {'movie': 'movies', 'series': 'series', 'episode': 'episodes', 'channel': 'channels',
         'network': 'networks'}
MAX_RELATED = 10
NETWORK_KINDS = ('movies', 'series', 'episodes', 'channels')


def with_account(req, item):
    """A copy of the item with what the signed-in account may watch."""
    answer = dict(item)
    account = req.account(required=False)
    if item.get('offer_id') and account is not None:
        answer['purchased'] = item['offer_id'] in account.get('purchased_offers', [])
    if answer.get('ref_type') == 'series':
        answer['recordable'] = any(c.get('recordable') and any(s.get('series_id') == item['id']
                                                               for s in c.get('schedule') or [])
                                   for c in STATE.data['channels'])
    answer.pop('schedule', None)
    return answer


def programme_item(programme):
    channel = find(STATE.data['channels'], 'id', programme['channel_id'])
    answer = dict(programme, ref_type='program', recordable=bool(channel.get('recordable')),
                  offer_id=channel.get('offer_id'))
    series = find(STATE.data['series'], 'id', programme.get('series_id')) if programme.get('series_id') else None
    if series is not None:
        answer['series_title'] = series['title']
    return answer


def lookup(ref_type, content_id, account=None):
    """The catalogue item (a programme: made from its id; a recording: the account's, as the
    programme it recorded); None when there is none."""
    if ref_type == 'recording':
        recording = find(account['recordings'], 'id', content_id) if account else None
        return programme_item(recording) if recording else None
    if ref_type == 'program':
        programme = programme_by_id(content_id)
        return programme_item(programme) if programme else None
    kinds = [KINDS[ref_type]] if ref_type in KINDS else list(KINDS.values())
    for kind in kinds:
        item = find(STATE.data[kind], 'id', content_id)
        if item is not None:
            return dict(channel_json(item), ref_type='channel', offer_id=item.get('offer_id')) \
                if kind == 'channels' else item
    return None


@route('GET', r'/content/(?P<ref_type>%s)/(?P<content_id>[\w-]+)' % REF_TYPES)
def content(req, ref_type, content_id):
    item = lookup(ref_type, content_id, req.account(required=False))
    if item is None:
        raise HttpError(404, 'CNT404', 'No %s %s' % (ref_type, content_id))
    return 200, with_account(req, item)


@route('GET', r'/content/(?P<ref_type>%s)/(?P<content_id>[\w-]+)/related' % REF_TYPES)
def related(req, ref_type, content_id):
    """The item's "related" ids, else items of its kind sharing a genre."""
    item = lookup(ref_type, content_id, req.account(required=False))
    if item is None:
        raise HttpError(404, 'CNT404', 'No %s %s' % (ref_type, content_id))
    kind = KINDS.get(item.get('ref_type'), 'movies')
    if item.get('related'):
        found = [find(STATE.data[kind], 'id', i) for i in item['related']]
    else:
        genres = set(item.get('genres') or [])
        found = [i for i in STATE.data[kind] if i['id'] != item['id'] and genres & set(i.get('genres') or [])]
    return 200, [with_account(req, i) for i in found if i is not None][:MAX_RELATED]


def episodes_of(series_id, season=None):
    found = [e for e in STATE.data['episodes'] if e['series_id'] == series_id
             and (season is None or str(e['season_number']) == str(season))]
    return sorted(found, key=lambda e: (e['season_number'], e['episode_number']))


def has_aired(episode):
    return episode.get('air_date', '') <= time.strftime('%Y-%m-%d', time.gmtime())


@route('GET', r'/series/(?P<series_id>[\w-]+)/seasons')
def seasons(req, series_id):
    if find(STATE.data['series'], 'id', series_id) is None:
        raise HttpError(404, 'CNT404', 'No series ' + series_id)
    numbers = sorted({e['season_number'] for e in episodes_of(series_id)})
    return 200, [{'name': str(n), 'has_playable_episodes': any(has_aired(e) for e in episodes_of(series_id, n))}
                 for n in numbers]


@route('GET', r'/series/(?P<series_id>[\w-]+)/episodes')
def episodes(req, series_id):
    if find(STATE.data['series'], 'id', series_id) is None:
        raise HttpError(404, 'CNT404', 'No series ' + series_id)
    found = [with_account(req, e) for e in episodes_of(series_id, req.arg('season'))]
    return 200, {'playable_episodes': [e for e in found if has_aired(e)],
                 'upcoming_episodes': [e for e in found if not has_aired(e)]}


@route('GET', r'/epg/channels/(?P<channel_id>[\w-]+)/programs')
def channel_programmes(req, channel_id):
    """The programme on air at ?time= (seconds), as a list of none or one."""
    channel = find(STATE.data['channels'], 'id', channel_id)
    if channel is None:
        raise HttpError(404, 'EPG404', 'No channel ' + channel_id)
    programme = programme_at(channel, int(req.arg('time', time.time())))
    return 200, [programme] if programme else []


def network_of(item):
    """The network that offers an item (an episode: its series')."""
    if item.get('network_id'):
        return item['network_id']
    series = find(STATE.data['series'], 'id', item.get('series_id')) if item.get('series_id') else None
    return series.get('network_id') if series else None


def network_items(section, network_id):
    items = (item_by_id(i, NETWORK_KINDS) for i in section['items'])
    return [i for i in items if i is not None and network_of(i) == network_id]


@route('GET', r'/aggregator/v1/screens/network~(?P<network_id>[\w-]+)/sections')
def network_sections(req, network_id):
    """A network's page: the home screen's sections that hold its items, with only those items."""
    if find(STATE.data['networks'], 'id', network_id) is None:
        raise HttpError(404, 'AGG4040', 'No network ' + network_id)
    sections = [find(STATE.data['sections'], 'id', sid) for sid in STATE.data['screens']['home']]
    return 200, {'sections': [section_json(s, '%s~%s' % (s['id'], network_id))
                              for s in sections if s is not None and network_items(s, network_id)]}


@route('GET', r'/aggregator/v1/sections/(?P<section_id>[\w-]+)~(?P<network_id>[\w-]+)/tiles')
def network_section_tiles(req, section_id, network_id):
    section = find(STATE.data['sections'], 'id', section_id)
    if section is None:
        raise HttpError(404, 'AGG4041', 'No section ' + section_id)
    return 200, {'id': '%s~%s' % (section_id, network_id), 'title': section['title'],
                 'tile_items': network_items(section, network_id)}


@route('PUT', r'/test/channels/(?P<channel_id>[\w-]+)')
def patch_channel(req, channel_id):
    """Test switch: the JSON body's fields replace the catalogue channel's (null: the guide sends null)."""
    channel = find(STATE.data['channels'], 'id', channel_id)
    if channel is None:
        raise HttpError(404, 'EPG404', 'No channel ' + channel_id)
    channel.update(req.json())
    return 204, None
