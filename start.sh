#!/usr/bin/env bash
# Builds TPT and starts it in Jetty, the one war at /trans_tptool and /trans_tptool_forecast, on port $PORT
# (8080 unless set). Extra Java options (system properties) come from $JAVA_OPTS.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
host=002_ibm/target/host
war=002_ibm/target/trans_tptool.war
exec java ${JAVA_OPTS:-} -jar $host/jetty-runner.jar --port "${PORT:-8080}" \
	--jar $host/stubs.jar --jar $host/h2.jar --jar $host/arpack_combined_all.jar \
	--config 002_ibm/src/main/jetty/jetty.xml \
	--path /trans_tptool $war --path /trans_tptool_forecast $war
