#!/usr/bin/env bash
# Starts the app from its launcher under Robolectric against the stand-ins (see README).
cd "$(dirname "$0")"
export JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-* | tail -n1)
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
