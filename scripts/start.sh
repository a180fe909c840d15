#!/usr/bin/env bash
# Starts the app: the stub backend on localhost (when it is not running yet), then the app in
# Robolectric from its manifest (see src/test/java/com/symerex/client/connect/mobile/AppStart.java),
# which prints what the opened screen shows and saves target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! (exec 3<>/dev/tcp/localhost/8089) 2>/dev/null; then
  python3 stubs/backend/server.py --port 8089 &
  trap 'kill $!' EXIT
  sleep 1
fi
mvn -q test -Dbuild.dir="${BUILD_DIR:-$PWD/target}" -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
