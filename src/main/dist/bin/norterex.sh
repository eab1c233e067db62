#!/bin/sh
installation="$(cd "$(dirname "$0")/.." && pwd)"
exec java -Dnorterex.installation="$installation" -cp "$installation/lib/*" unnamed.NorteRex "$@"
