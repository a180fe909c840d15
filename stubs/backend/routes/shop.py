"""Vending service: the offers on sale and the content each offer holds (an offer's promotional
tile list, with its promoted items and partner-app links, is served by the aggregator's tile lists).

Catalogue offers keep the shop's own fields (title, image, ISO duration); offer_json turns one
into what the app reads (OfferDetails). Purchases are not made here: the app's billing
stand-in answers them.
"""
from server import route, STATE, HttpError, find

DURATIONS = {'M': ('month', 'months'), 'Y': ('year', 'years'), 'W': ('week', 'weeks'), 'D': ('day', 'days')}
# ContentDataSource.Type name -> catalogue list and the ref_type its items get.
CONTENT = {'CHANNELS': ('channels', 'channel'), 'SERIES': ('series', 'series'),
           'MOVIES': ('movies', 'movie'), 'CLIPS': ('clips', 'clip')}


def duration_text(iso):
    """'P1M' -> '1 month', 'P3D' -> '3 days'; other values as they are."""
    if iso and iso.startswith('P') and iso[1:-1].isdigit() and iso[-1] in DURATIONS:
        n = int(iso[1:-1])
        return '%d %s' % (n, DURATIONS[iso[-1]][0 if n == 1 else 1])
    return iso


def offer_json(offer):
    return {
        'offer_id': offer['id'],
        'name': offer['title'],
        'type': 'service' if offer.get('type') == 'service' else 'pack',
        'description': offer.get('description'),
        'thumbnail_id': offer.get('image'),
        'thumbnail_formats': 'PNG',
        'skus': offer.get('skus', []),
        'price': offer.get('price'),
        'currency': offer.get('currency'),
        'duration': duration_text(offer.get('duration')),
        'trial_days': offer.get('trial_days', 0),
        'given_notice': bool(offer.get('given_notice')),
        'created_time': offer.get('created_time', 0),
        'discontinued': bool(offer.get('discontinued')),
        'alternative_offer_id': offer.get('alternative_offer_id'),
        'promotional_list_id': offer.get('promotional_list_id'),
        'external_account': offer.get('external_account', 'HAS_ACCOUNT'),
        'extended_properties': offer.get('extended_properties') or {},
    }


def content_json(item, ref_type):
    image = item.get('landscape') or item.get('poster') or item.get('logo')
    return {
        'id': item['id'],
        'ref_type': ref_type,
        'title': item.get('title') or item.get('name'),
        'description': item.get('description'),
        'thumbnail_id': image,
        'offer_id': item.get('offer_id'),
    }


@route('GET', r'/vending/offers')
def offers(req):
    if STATE.data.get('vending_unavailable'):
        raise HttpError(503, 'VND503', 'The vending service is not available')
    return 200, [offer_json(o) for o in STATE.data['offers']]


@route('GET', r'/vending/offers/(?P<offer_id>[\w-]+)/content')
def offer_content(req, offer_id):
    if find(STATE.data['offers'], 'id', offer_id) is None:
        raise HttpError(404, 'VND404', 'No offer ' + offer_id)
    kind = req.arg('type', '')
    if kind not in CONTENT:
        raise HttpError(400, 'VND400', 'Unknown content type ' + kind)
    key, ref_type = CONTENT[kind]
    items = STATE.data.get(key, [])
    return 200, [content_json(i, ref_type) for i in items
                 if i.get('offer_id') == offer_id or offer_id in i.get('offers', [])]


@route('PUT', r'/test/vending')
def vending_test_switch(req):
    """?available=false makes the offer list fail (503) until the next reset."""
    STATE.data['vending_unavailable'] = req.arg('available') == 'false'
    return 204, None
