-- The XMPP server for runs and tests: a template of prosody's config. stubs/xmpp/start.sh
-- replaces @DIR@ with a fresh folder of its own and starts prosody with the result.
-- Plain (unencrypted) login on 127.0.0.1:5222 for the domain chat.example.
run_as_root = true
daemonize = false
data_path = "@DIR@/data"
pidfile = "@DIR@/prosody.pid"
log = { info = "@DIR@/prosody.log" }
certificates = "@DIR@/data" -- no TLS, so no certificates

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

modules_enabled = { "roster", "saslauth", "disco", "ping", "posix" }
modules_disabled = { "s2s", "s2s_auth_certs" }

VirtualHost "chat.example"
