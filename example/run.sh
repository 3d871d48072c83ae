#!/usr/bin/env bash
# Builds mo' mana and starts the example host; it reads its verbs from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
mkdir -p run
exec java -Dmo_mana.gameDir=run -javaagent:target/mo_mana-1.0.0-agent.jar \
    -cp "target/classes:$(cat target/classpath.txt)" dev.solbevan.mo_mana.example.ExampleHost
