"""Parental controls of the account (the PIN and the parental-controls switch) and the web pages
of the settings' legal menu (privacy policy, privacy center, Do-Not-Sell "learn more", and the
Nielsen measurement opt-out page).

The PIN and the switch live in the account's "pin" and "parental_control_enabled" (catalogue);
the profiles read the switch from there. A wrong PIN is refused with 403 and changes nothing.
"""
import html
import re

from server import route, HttpError


def check_pin(account, pin):
    if str(pin) != str(account.get('pin')):
        raise HttpError(403, 'PIN4031', 'Incorrect PIN')


@route('POST', r'/identity/v1/parental/pin/validate')
def validate_pin(req):
    check_pin(req.account(), req.json().get('pin'))
    return 204, None


@route('PUT', r'/account/parental/pin')
def update_pin(req):
    account = req.account()
    pin = str(req.json().get('pin') or '')
    if not re.fullmatch(r'\d{4}', pin):
        raise HttpError(400, 'PIN4001', 'The PIN must be four digits')
    account['pin'] = pin
    return 204, None


@route('PUT', r'/account/parental/controls')
def set_parental_controls(req):
    account = req.account()
    body = req.json()
    check_pin(account, body.get('pin'))
    account['parental_control_enabled'] = bool(body.get('enabled'))
    return 200, {'account_id': account['account_id'],
                 'parental_control_enabled': account['parental_control_enabled'],
                 'in_home': bool(account.get('in_home')), 'is_bulk': bool(account.get('is_bulk'))}


PAGES = {
    'privacy_policy': ('Privacy Policy', 'How we collect, use and protect your personal information.'),
    'privacy_center': ('Privacy Center', 'See and manage the information we keep about you.'),
    'do_not_sell': ('Do Not Sell My Personal Information',
                    'You may opt out of the sale of your personal information, on this device or for your account.'),
    'nielsen/opt_out': ('About Nielsen Measurement',
                        'This app measures viewing for Nielsen audience ratings. You may opt out here.'),
}


@route('GET', r'/web/(?P<page>[\w/]+)')
def web_page(req, page):
    if page not in PAGES:
        raise HttpError(404, 'NOT_FOUND', 'No page ' + page)
    title, text = PAGES[page]
    body = '<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>' % (
        html.escape(title), html.escape(title), html.escape(text))
    return 200, body.encode('utf-8'), 'text/html; charset=utf-8'
