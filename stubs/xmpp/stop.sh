#!/bin/bash
# The XMPP server for runs and tests: stops the prosody that stubs/xmpp/start.sh DIR started.
#   bash stubs/xmpp/stop.sh DIR
pid=$(cat "$1/prosody.pid" 2>/dev/null) || exit 0
kill "$pid" 2>/dev/null
for i in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || exit 0; sleep 0.1; done
kill -9 "$pid" 2>/dev/null
exit 0
