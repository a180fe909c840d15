#!/usr/bin/env python3
"""Stand-in for the operator's REST backend (guide, content, search, recordings, profiles and
parental PIN, preferences, client config, sign-in), for running the app and its tests on this
machine. It works on the catalogue in catalogue.json, kept in memory: what the app changes
(recordings, PIN, profile fields) is stored until the server stops or POST /test/reset reloads
the file. Each module in routes/ adds the endpoints of one part of the app.

    python3 stubs/backend/server.py [--port 8089]
"""
import argparse
import importlib
import json
import os
import pkgutil
import re
import secrets
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = []
LOCK = threading.RLock()


class State:
    """The catalogue as loaded, what the app has changed since, and the signed-in sessions."""

    def __init__(self):
        self.reset()

    def reset(self):
        with open(os.path.join(HERE, 'catalogue.json'), encoding='utf-8') as f:
            self.data = json.load(f)
        self.sessions = {}
        self.requests = []


STATE = State()


class HttpError(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code, self.message = status, code, message


def route(method, pattern):
    """Registers a handler for METHOD and a path pattern whose named groups become arguments."""
    def register(handler):
        ROUTES.append((method, re.compile('^' + pattern + '$'), handler))
        return handler
    return register


class Request:
    def __init__(self, handler, method, path, query, body):
        self.handler, self.method, self.path, self.query, self.body = handler, method, path, query, body
        self.headers = handler.headers

    def arg(self, name, default=None):
        values = self.query.get(name)
        return values[0] if values else default

    def json(self):
        return json.loads(self.body.decode('utf-8')) if self.body else {}

    def account(self, required=True):
        """The account of the session whose token the request carries; 401 when there is none."""
        auth = self.headers.get('Authorization', '')
        token = auth[len('Bearer '):] if auth.startswith('Bearer ') else None
        username = STATE.sessions.get(token)
        if username is None:
            if required:
                raise HttpError(401, 'IDAM4008', 'Missing or expired access token')
            return None
        return find(STATE.data['accounts'], 'username', username)


def find(items, key, value):
    return next((item for item in items if str(item.get(key)) == str(value)), None)


def item_by_id(item_id, kinds):
    """The first item with that id in the catalogue lists named by kinds (e.g. 'movies'); None if none."""
    for kind in kinds:
        item = find(STATE.data.get(kind, []), 'id', item_id)
        if item is not None:
            return item
    return None


def section_json(section, section_id=None):
    """A catalogue section as the aggregator lists it in a screen (section_id: the id it is sent under)."""
    return {'section_id': section['id'] if section_id is None else section_id, 'template_id': section['template'],
            'title': section['title'], 'auto_rotate': bool(section.get('auto_rotate')),
            'live': bool(section.get('live'))}


def new_token():
    return secrets.token_hex(16)


def now():
    # PUT /test/clock may fix the time (routes/playback_startup.py); POST /test/reset frees it.
    fixed = STATE.data.get('test_clock')
    return int(fixed) if fixed is not None else int(time.time())


def png(rgb, width=16, height=9):
    """A solid-colour PNG: the placeholder art the catalogue's image URLs point at."""
    raw = b''.join(b'\x00' + bytes(rgb) * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


@route('GET', r'/images/(?P<name>[\w-]+)\.png')
def image(req, name):
    # One colour per image name, so neighbouring tiles can be told apart.
    digest = zlib.crc32(name.encode())
    return 200, png(((digest >> 16) & 0xff, (digest >> 8) & 0xff, digest & 0xff)), 'image/png'


@route('POST', r'/test/reset')
def reset(req):
    STATE.reset()
    return 204, None


@route('GET', r'/test/requests')
def requests_seen(req):
    """The requests served so far (method, path, query, Cache-Control), newest last."""
    return 200, STATE.requests


@route('(GET|POST)', r'/i')
def analytics(req):
    # Countly's event endpoint: the events are accepted and dropped.
    return 200, {'result': 'Success'}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        if os.environ.get('STUB_VERBOSE'):
            sys.stderr.write('stub: ' + (fmt % args) + '\n')

    def do_GET(self):
        self.dispatch('GET')

    def do_POST(self):
        self.dispatch('POST')

    def do_PUT(self):
        self.dispatch('PUT')

    def do_DELETE(self):
        self.dispatch('DELETE')

    def dispatch(self, method):
        url = urlparse(self.path)
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        req = Request(self, method, url.path, parse_qs(url.query), body)
        with LOCK:
            if url.path != '/test/requests':
                STATE.requests.append({'method': method, 'path': url.path, 'query': url.query,
                                       'cache_control': self.headers.get('Cache-Control')})
            try:
                result = self.handle_route(req)
            except HttpError as e:
                result = (e.status, {'errorCode': e.code, 'errorMessage': e.message, 'errorDetail': e.message})
        self.respond(*result)

    def handle_route(self, req):
        for method, pattern, handler in ROUTES:
            match = pattern.match(req.path)
            if match and re.fullmatch(method, req.method):
                return handler(req, **match.groupdict())
        raise HttpError(404, 'NOT_FOUND', 'No resource at ' + req.path)

    def respond(self, status, payload=None, content_type='application/json'):
        if payload is None:
            data = b''
        elif isinstance(payload, bytes):
            data = payload
        else:
            data = json.dumps(payload).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def load_routes():
    sys.path.insert(0, HERE)
    for module in pkgutil.iter_modules([os.path.join(HERE, 'routes')]):
        importlib.import_module('routes.' + module.name)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=int(os.environ.get('STUB_PORT', 8089)))
    args = parser.parse_args()
    load_routes()
    server = ThreadingHTTPServer(('localhost', args.port), Handler)
    print('stub backend on http://localhost:%d' % args.port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    # Route modules import this file as "server"; make both names one module.
    sys.modules['server'] = sys.modules[__name__]
    main()
