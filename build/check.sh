#!/usr/bin/env bash
# Developer check (not part of the build): links resources and compiles every file that is not on
# pom.xml's exclude list, without Maven. Usage: bash build/check.sh [extra files...]
# Prints the Kotlin compiler's and javac's errors. Serialised with a lock so that several people can
# run it at once. Kotlin goes first, as in the build: the .kt files off the list and stubs/mapbox are
# compiled by kotlin-compiler-embeddable (from ~/.m2, run by java) against the Java sources off the list;
# javac then compiles the .java files with Kotlin's classes on its class path. The Kotlin step is skipped
# when neither the Kotlin files nor the Java files of the packages they import have changed.
cd "$(dirname "$0")/.."
exec 9>/tmp/driver-build.lock
flock 9
bash build/resources.sh > /tmp/check-res.log 2>&1 || { grep -v 'warn:' /tmp/check-res.log; exit 1; }
deps=$(sed -n '/<dependencies>/,/<\/dependencies>/p' pom.xml | md5sum | cut -c1-32)
if [ ! -s /tmp/driver-cp.txt ] || [ "$(cat /tmp/driver-cp.hash 2>/dev/null)" != "$deps" ]; then
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/driver-cp.txt >/dev/null && echo "$deps" > /tmp/driver-cp.hash
fi
# Kotlin: the same files as the build's source directory (build/sources.sh), plus the extra files given.
src=/tmp/driver-check-sources
bash build/sources.sh $src
for a in "$@"; do rel=${a#src/main/java/}; mkdir -p "$src/$(dirname "$rel")"; ln -sf "$(realpath "$a")" "$src/$rel"; done
kout=/tmp/driver-check-kotlin
key=$( (find $src stubs/mapbox -name '*.kt' | sort | xargs cat
        for pkg in $(find $src stubs/mapbox -name '*.kt' | xargs cat | sed -n 's/^\(package\|import\) \([a-zA-Z0-9_.]*\)\.[A-Za-z0-9_]*$/\2/p; s/^package \([a-zA-Z0-9_.]*\)$/\1/p' | sort -u); do
          cat $src/${pkg//.//}/*.java 2>/dev/null; done) | md5sum | cut -c1-32)
if [ "$(cat $kout.key 2>/dev/null)" != "$key" ]; then
  rm -rf $kout $kout.key; mkdir -p $kout
  if [ -n "$(find $src stubs/mapbox -name '*.kt' | head -1)" ]; then
    kv=$(sed -n 's:.*<kotlin.version>\(.*\)</kotlin.version>.*:\1:p' pom.xml); m=~/.m2/repository/org/jetbrains
    [ -f $m/kotlin/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar ] ||
      mvn -B -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:$kv >/dev/null
    kc=$m/kotlin/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar:$m/kotlin/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar
    kc=$kc:$m/kotlin/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$m/kotlin/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar
    kc=$kc:$(ls $m/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar | tail -1):$(ls $m/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar | head -1):$m/annotations/13.0/annotations-13.0.jar
    java -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
      -Xnullability-annotations=@android.annotation:warn -cp "target/classes:$(cat /tmp/driver-cp.txt)" -d $kout \
      $src stubs/mapbox target/generated-sources/r 2>&1 | sed "s#$src/#src/main/java/#" | grep -v '^warning:'
    [ "${PIPESTATUS[0]}" = 0 ] && echo "$key" > $kout.key
  else echo "$key" > $kout.key; fi
fi
python3 - "$@" > /tmp/check-files.txt <<'PY'
import re,os,sys
ex=set(re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml').read()))
for d,_,fs in os.walk('src/main/java'):
    for f in fs:
        p=os.path.join(d,f); rel=os.path.relpath(p,'src/main/java')
        if f.endswith('.java') and rel not in ex: print(p)
for d,_,fs in os.walk('target/generated-sources/r'):
    for f in fs: print(os.path.join(d,f))
for d,_,fs in [w for s in ('stubs/onesignal','stubs/avloading') for w in os.walk(s)]:
    for f in fs:
        if f.endswith('.java'): print(os.path.join(d,f))
for a in sys.argv[1:]:
    if a.endswith('.java'): print(a)
PY
out=$(mktemp -d)
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -implicit:none -sourcepath /nonexistent \
  -cp "$kout:target/classes:$(cat /tmp/driver-cp.txt)" -d "$out" @/tmp/check-files.txt 2>&1 | grep -v '^Note:'
rm -rf "$out"
