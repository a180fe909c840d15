"""The home screens' content: the aggregator's screens and sections (featured page), the
catalogue's lists in popularity order (shows grid), and test switches for their failures.

Catalogue: "screens" maps a screen id (e.g. "home") to its section ids in order; "sections" holds
each section's title, template, items (ids of movies, series, episodes, channels or networks) and
flags (auto_rotate, live). An item is sent as the catalogue holds it (the app's content JSON).
"""
from server import route, STATE, HttpError, find, item_by_id, section_json

KINDS = ('movies', 'series', 'episodes', 'channels', 'networks')
LISTS = {'series': 'series', 'movie': 'movies', 'episode': 'episodes', 'channel': 'channels'}


def failing(name):
    """True while the test switch of that call is on (PUT /test/failures/<name>)."""
    return STATE.data.get('failures', {}).get(name, False)


@route('GET', r'/aggregator/v1/screens/(?P<screen>[\w/~-]+)/sections')
def screen_sections(req, screen):
    if failing('sections'):
        raise HttpError(500, 'AGG5000', 'Sections are not available')
    ids = STATE.data.get('screens', {}).get(screen)
    if ids is None:
        raise HttpError(404, 'AGG4040', 'No screen %s' % screen)
    sections = [find(STATE.data['sections'], 'id', sid) for sid in ids]
    return 200, {'sections': [section_json(s) for s in sections if s is not None]}


@route('GET', r'/aggregator/v1/sections/(?P<section_id>[\w-]+)/tiles')
def section_tiles(req, section_id):
    section = find(STATE.data['sections'], 'id', section_id)
    if section is None:
        raise HttpError(404, 'AGG4041', 'No section %s' % section_id)
    items = [item for item in (item_by_id(i, KINDS) for i in section['items']) if item is not None]
    return 200, {'id': section['id'], 'title': section['title'], 'tile_items': items}


@route('GET', r'/ondemand/(?P<kind>\w+)')
def sorted_content(req, kind):
    """Items of a kind (series, movie, ...) in an order; sort=popularity: most popular first."""
    if failing('ondemand'):
        raise HttpError(503, 'OND5030', 'Lists are not available')
    items = list(STATE.data.get(LISTS.get(kind, kind), []))
    if req.arg('sort') == 'popularity':
        items.sort(key=lambda item: item.get('popularity', 0), reverse=True)
    limit = int(req.arg('limit', len(items)))
    return 200, {'total': len(items), 'results': items[:limit]}


@route('PUT', r'/test/failures/(?P<name>\w+)')
def set_failure(req, name):
    """Test switch: "sections" fails the screens' section lists, "ondemand" the sorted lists,
    "profile_update" a profile's update (routes/account.py)."""
    STATE.data.setdefault('failures', {})[name] = True
    return 204, None


@route('PUT', r'/test/screens/(?P<screen>[\w/-]+)/empty')
def empty_screen(req, screen):
    """Test switch: the screen has no sections from now on."""
    STATE.data.setdefault('screens', {})[screen] = []
    return 204, None


@route('PUT', r'/test/profiles/(?P<profile_id>[\w-]+)/fail_switch')
def set_profile_failure(req, profile_id):
    """Test switch: selecting this profile fails (HTTP 500) from now on."""
    for account in STATE.data['accounts']:
        profile = find(account['profiles'], 'profile_id', profile_id)
        if profile is not None:
            profile['fail_switch'] = True
            return 204, None
    raise HttpError(404, 'PROFILE_NOT_FOUND', 'No profile %s' % profile_id)
