"""Identity service (sign-in, carrier sign-in), the account's profiles and the client
configuration, on the catalogue's accounts and "config" object.

A session is an access token in STATE.sessions (token -> username).
"""
from server import route, STATE, HttpError, find, new_token

TOKEN_LIFETIME = 3600


def sign_in_answer(account):
    access = new_token()
    STATE.sessions[access] = account['username']
    return {'access_token': access, 'refresh_token': new_token(), 'expires_in': TOKEN_LIFETIME,
            'username': account['username'], 'billing_id': account.get('billing_id')}


@route('POST', r'/identity/v1/signin')
def sign_in(req):
    body = req.json()
    account = find(STATE.data['accounts'], 'username', body.get('username'))
    if account is None or account.get('password') != body.get('password'):
        raise HttpError(401, 'IDAM4013', 'Incorrect username or password')
    return 200, sign_in_answer(account)


@route('POST', r'/identity/v1/carrier-signin')
def carrier_sign_in(req):
    # The mobile network vouches for its subscriber ("header enrichment"); here the subscriber on
    # the network is the account that PUT /test/carrier set, none by default.
    account = find(STATE.data['accounts'], 'username', STATE.data.get('carrier_network_user'))
    if account is None:
        raise HttpError(403, 'IDAM4031', 'Not on the carrier network')
    return 200, sign_in_answer(account)


@route('PUT', r'/test/carrier')
def set_carrier_user(req):
    """Test switch: {"username": ...} puts that subscriber on the carrier network, null none."""
    STATE.data['carrier_network_user'] = req.json().get('username')
    return 204, None


@route('GET', r'/config/v1/clientconfig')
def client_config(req):
    return 200, STATE.data['config']


def profile_json(req, account, profile):
    """A profile as the app reads it, with the account it belongs to."""
    return {
        'profile_id': profile['profile_id'],
        'user_nick_name': profile.get('user_nick_name'),
        'avatar_url': 'http://%s/images/%s.png' % (req.headers.get('Host'), profile.get('avatar', 'avatar')),
        'is_admin': bool(profile.get('is_admin')),
        'eula_accepted': profile.get('eula_accepted', 'false'),
        'attributes': profile.get('attributes', {}),
        'account': {
            'account_id': account['account_id'],
            'parental_control_enabled': bool(account.get('parental_control_enabled')),
            'in_home': bool(account.get('in_home')),
            'is_bulk': bool(account.get('is_bulk')),
        },
    }


def account_profile(account, profile_id):
    profile = find(account['profiles'], 'profile_id', profile_id)
    if profile is None:
        raise HttpError(404, 'PROFILE_NOT_FOUND', 'No profile %s in this account' % profile_id)
    return profile


@route('GET', r'/profiles/v1/profiles')
def profiles(req):
    account = req.account()
    return 200, [profile_json(req, account, p) for p in account['profiles']]


@route('PUT', r'/profiles/v1/profiles/(?P<profile_id>[\w-]+)')
def update_profile(req, profile_id):
    account = req.account()
    profile = account_profile(account, profile_id)
    if STATE.data.get('failures', {}).get('profile_update'):  # PUT /test/failures/profile_update
        raise HttpError(500, 'PROFILE_UPDATE_FAILED', 'Profile %s cannot be updated now' % profile_id)
    body = req.json()
    # The profile's own fields change; the account part is read-only here.
    for key in ('user_nick_name', 'eula_accepted', 'attributes'):
        if body.get(key) is not None:
            profile[key] = body[key]
    return 200, profile_json(req, account, profile)


@route('POST', r'/profiles/v1/profiles/(?P<profile_id>[\w-]+)/select')
def select_profile(req, profile_id):
    account = req.account()
    profile = account_profile(account, profile_id)
    if profile.get('fail_switch'):
        raise HttpError(500, 'PROFILE_SWITCH_FAILED', 'Profile %s cannot be selected now' % profile_id)
    account['selected_profile_id'] = profile_id
    return 200, profile_json(req, account, profile)


@route('GET', r'/account/dns')
def dns_settings(req):
    """The account's "Do not sell my personal information" choice."""
    return 200, {'do_not_sell': bool(req.account().get('dns_opt_out'))}


@route('PUT', r'/account/dns')
def set_dns_settings(req):
    account = req.account()
    account['dns_opt_out'] = bool(req.json().get('do_not_sell'))
    return 200, {'do_not_sell': account['dns_opt_out']}
