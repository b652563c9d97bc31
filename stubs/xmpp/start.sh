#!/bin/bash
# The XMPP server for runs and tests: starts Debian's prosody on 127.0.0.1:5222 for chat.example
# with a fresh data folder, after registering one account per chat user of the CMS stand-in
# (chat id attendee-<id>@chat.example, password = the user's userAPIKey).
#   bash stubs/xmpp/start.sh [DIR [USERS_FILE]]   prints prosody's pid (also in DIR/prosody.pid)
#   bash stubs/xmpp/stop.sh DIR  (or kill PID)     stops it
# DIR defaults to a new mktemp folder; USERS_FILE (lines "<id> <userAPIKey>") defaults to the
# output of python3 stubs/cms/cms.py --chat-users.
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=${1:-$(mktemp -d)}
rm -rf "$dir/data" "$dir/prosody.log" && mkdir -p "$dir/data"
dir=$(cd "$dir" && pwd)
cfg=$dir/prosody.cfg.lua
sed "s|@DIR@|$dir|g" "$here/prosody.cfg.lua" > "$cfg"
if [ -n "$2" ]; then users=$(cat "$2"); else users=$(python3 "$here/../cms/cms.py" --chat-users); fi
echo "$users" | while read -r id key; do
	[ -n "$id" ] && prosodyctl --config "$cfg" register "attendee-$id" chat.example "$key" </dev/null
done
nohup prosody --config "$cfg" >"$dir/prosody.out" 2>&1 &
pid=$!
for i in $(seq 1 100); do
	if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then echo "$pid"; exit 0; fi
	kill -0 "$pid" 2>/dev/null || break
	sleep 0.2
done
echo "prosody did not start; see $dir/prosody.out and $dir/prosody.log" >&2
exit 1
