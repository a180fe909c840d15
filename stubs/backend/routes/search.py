"""Search of the catalogue: items of the asked types whose title holds the keyword and that have
one of the asked genres; the results in the asked range and how many there are in all. TV
programmes ("program") are the guide's airings of the next day, each title once per channel (its
next airing).

    GET /search?keyword=&ref_type=series,movie&genre=Drama&genre=Kids&start=0&end=20
"""
from server import route, STATE, now
from routes.epg import programmes_from, DAY

TYPES = {'movie': ['movies'], 'series': ['series'], 'episode': ['episodes'], 'channel': ['channels'],
         'vod': ['movies', 'episodes'], 'program': ['programmes']}


def programmes():
    """The programmes airing from now on for a day, each title once per channel (its next airing)."""
    t0, found = now(), []
    for channel in STATE.data['channels']:
        titles = set()
        for programme in programmes_from(channel, t0, t0 + DAY):
            if programme['title'] not in titles:
                titles.add(programme['title'])
                found.append(dict(programme, ref_type='program', channel_name=channel['name'],
                                  rating=programme['child_protection_rating'], genres=[programme['genre']],
                                  landscape='/images/prog-%s.png' % programme['id']))
    return found


@route('GET', r'/search')
def search(req):
    kinds = []
    for ref_type in (req.arg('ref_type') or 'vod').split(','):
        kinds += [k for k in TYPES.get(ref_type, []) if k not in kinds]
    keyword = (req.arg('keyword') or '').strip().lower()
    genres = set(req.query.get('genre', []))
    found = []
    for kind in kinds:
        for item in programmes() if kind == 'programmes' else STATE.data.get(kind, []):
            text = ' '.join(str(item.get(k) or '') for k in ('title', 'name', 'series_title')).lower()
            if keyword and keyword not in text:
                continue
            if genres and not genres.intersection(item.get('genres', [])):
                continue
            found.append(item)
    start, end = int(req.arg('start', 0)), int(req.arg('end', len(found)))
    return 200, {'total': len(found), 'results': found[start:end]}
