#!/usr/bin/env bash
# Starts the app under Robolectric and prints its screen:
#   bash run.sh [START [key=value ...]]
# START is an activity's class name (with its extras) or an app URL such as magapp://mediaCenter?classId=2.
set -e
cd "$(dirname "$0")"
mkdir -p target/run
printf '%s\n' "$@" > target/run/args
mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
