#!/usr/bin/env bash
# Stand-in for the school portal's HTTP API (api.school.example), which can't be reached from here:
# makes what the JVM needs to reach the stand-in (portal.PortalServer) under the portal's own names.
#   <dir>/portal.p12  PKCS12 store (password portal1) with a self-signed key for api.school.example and
#                     school.example; the tests trust it and the server serves it.
#   <dir>/hosts       a hosts file (for -Djdk.net.hosts.file) mapping both names to 127.0.0.1.
# Usage: bash stubs/portal/certs.sh <dir>   (Maven: generate-test-resources, <dir> = target/portal). Idempotent.
set -euo pipefail
dir="${1:?usage: certs.sh <dir>}"
mkdir -p "$dir"
if [ ! -s "$dir/portal.p12" ]; then
  keytool -genkeypair -alias portal -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.school.example" -ext "SAN=dns:api.school.example,dns:school.example" \
    -storetype PKCS12 -keystore "$dir/portal.p12.tmp" -storepass portal1 -keypass portal1 -noprompt
  mv "$dir/portal.p12.tmp" "$dir/portal.p12"
fi
if [ ! -s "$dir/hosts" ]; then
  printf '127.0.0.1 api.school.example\n127.0.0.1 school.example\n' > "$dir/hosts.tmp"
  mv "$dir/hosts.tmp" "$dir/hosts"
fi
