#!/usr/bin/env bash
# Starts the app against the price-server stand-in: builds if needed, starts stubs/price-server.py on
# localhost:8089 (app_url), runs the launcher in start/ under Robolectric, which prints the screen's
# texts once the prices have loaded, then stops the stand-in. A data file may be given as $1.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
python3 stubs/price-server.py "${1:-stubs/price-server-data.json}" > target/price-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q -Pstart test
