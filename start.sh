#!/usr/bin/env bash
# Builds TPT and starts it in Jetty, the one war at /trans_tptool and /trans_tptool_forecast, on port $PORT
# (8080 unless set), with the listener stand-in on https port $LISTENER_PORT (8443 unless set), where the
# update notices go. Extra Java options (system properties) come from $JAVA_OPTS.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
host=002_ibm/target/host
war=002_ibm/target/trans_tptool.war
listener=${LISTENER_PORT:-8443}
exec java -Dtptool.port=${PORT:-8080} -DDmzServerHostname=localhost:$listener -Dtptool.listener.port=$listener \
	-Djavax.net.ssl.trustStore=$host/listener.p12 -Djavax.net.ssl.trustStorePassword=changeit ${JAVA_OPTS:-} -jar $host/jetty-runner.jar \
	--jar $host/stubs.jar --jar $host/h2.jar --jar $host/arpack_combined_all.jar \
	--config 002_ibm/src/main/jetty/jetty.xml \
	--path /trans_tptool $war --path /trans_tptool_forecast $war
