#!/bin/bash
# Litho's annotation processor (litho-processor 0.41.2) over the app's sources, through Kotlin's kapt:
# the components that the @LayoutSpec/@MountSpec specs (Kotlin `object`s and Java classes) generate
# go to OUT/sources as Java. kapt runs on the plain kotlin-compiler: the Maven plugin's compiler is the
# embeddable one (kotlin-android-extensions brings it), for which no kapt 1.7.22 is served.
# ARouter's processor (arouter-compiler 1.5.2, jetified by app/pom.xml into app/target/jetify) writes the
# route tables of the @Route classes, Java and Kotlin, to OUT/sources too (com.alibaba.android.arouter.routes);
# its Autowired processor does not run (the code's X$$ARouter$$Autowired classes are checked in).
# Used by app/pom.xml (process-sources) and build/tools/left-out.py.
# usage: kapt.sh M2_REPO OUT CLASSPATH_FILE EXTRA_CLASSPATH SOURCE_DIR...
set -e
M2=$1; OUT=$2; CP_FILE=$3; EXTRA_CP=$4; shift 4
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
K=$M2/org/jetbrains/kotlin; V=1.7.22
jar() { echo "$M2/$1/$2/$3/$2-$3.jar"; }
KCP=$(jar org/jetbrains/kotlin kotlin-compiler $V):$(jar org/jetbrains/kotlin kotlin-stdlib $V):$(jar org/jetbrains/kotlin kotlin-stdlib-common $V)
KCP=$KCP:$(jar org/jetbrains/kotlin kotlin-script-runtime $V):$(jar org/jetbrains/kotlin kotlin-reflect $V):$(jar org/jetbrains/kotlin kotlin-daemon $V)
KCP=$KCP:$(jar org/jetbrains/intellij/deps trove4j 1.0.20200330):$(jar org/jetbrains annotations 13.0)
AP="$(jar com/facebook/litho litho-processor 0.41.2) $(jar com/facebook/litho litho-annotations 0.41.2) $(jar com/squareup javapoet 1.9.0)
    $(jar com/google/guava guava 27.0.1-android) $(jar com/google/code/findbugs jsr305 3.0.1) $(jar androidx/annotation annotation 1.0.0)
    $ROOT/app/target/jetify/arouter-compiler-1.5.2.jar $(jar com/alibaba arouter-annotation 1.0.6) $(jar org/apache/commons commons-lang3 3.5)
    $(jar org/apache/commons commons-collections4 4.1) $(jar com/alibaba fastjson 1.2.69)"
CP=$(tr ':' '\n' < "$CP_FILE" | grep -v '\.aar$' | tr '\n' ':')$EXTRA_CP
rm -rf "$OUT"; mkdir -p "$OUT"/{sources,classes,stubs,incremental}
KAPT=plugin:org.jetbrains.kotlin.kapt3
OPTS="$KAPT:aptMode=stubsAndApt,$KAPT:correctErrorTypes=true,$KAPT:sources=$OUT/sources,$KAPT:classes=$OUT/classes"
OPTS="$OPTS,$KAPT:stubs=$OUT/stubs,$KAPT:incrementalData=$OUT/incremental"
for j in $AP; do OPTS="$OPTS,$KAPT:apclasspath=$j"; done
for p in com.facebook.litho.specmodels.processor.ComponentsProcessor com.facebook.litho.specmodels.processor.testing.ComponentsTestingProcessor \
    com.alibaba.android.arouter.compiler.processor.RouteProcessor com.alibaba.android.arouter.compiler.processor.InterceptorProcessor; do
  OPTS="$OPTS,$KAPT:processors=$p"
done
# ARouter's option AROUTER_MODULE_NAME=app, as kapt takes options: Base64 of an ObjectOutputStream with the count, then key and value
OPTS="$OPTS,$KAPT:apoptions=rO0ABXceAAAAAQATQVJPVVRFUl9NT0RVTEVfTkFNRQADYXBw"
set -o pipefail
# (kapt's javac reports its processor wrapper's source version as "error: warning: ..."; not an error)
java -Xmx4g -Xss8m -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xskip-metadata-version-check -nowarn -classpath "$CP" -Xplugin="$(jar org/jetbrains/kotlin kotlin-annotation-processing-maven $V)" \
  -P "$OPTS" "$@" 2>&1 | sed -e "/Supported source version 'RELEASE_7'/d" -e "/^error: note: ARouter::Compiler/d"
