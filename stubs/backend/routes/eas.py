"""Emergency Alert System: the alerts active now, from the catalogue's "emergency_alerts" (none
by default); a test switch adds one. An alert: {id, title, text}.
"""
from server import route, STATE


@route('GET', r'/eas/v1/alerts')
def active_alerts(req):
    return 200, STATE.data['emergency_alerts']


@route('POST', r'/test/alerts')
def add_alert(req):
    """Test switch: {"id", "title", "text"} makes that alert active until POST /test/reset."""
    STATE.data['emergency_alerts'].append(req.json())
    return 204, None
