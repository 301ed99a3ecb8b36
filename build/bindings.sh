#!/usr/bin/env bash
# Generates the ButterKnife X_ViewBinding.java beside each given class (run once per class whose
# @BindView/@OnClick change; the build itself compiles with -proc:none). Run `mvn compile` first.
# usage: bash build/bindings.sh src/main/java/.../FooActivity.java ...
set -euo pipefail
cd "$(dirname "$0")/.."
work=target/bindings && rm -rf $work && mkdir -p $work/gen $work/out
cat > $work/pom.xml <<'POM'
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>bindings</groupId><artifactId>bindings</artifactId><version>1</version>
<dependencies><dependency><groupId>com.jakewharton</groupId><artifactId>butterknife-compiler</artifactId><version>10.2.3</version></dependency></dependencies></project>
POM
mvn -q -B -f $work/pom.xml dependency:build-classpath -Dmdep.outputFile=processor.txt
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$work/classpath.txt
javac -J--add-exports=jdk.compiler/com.sun.tools.javac.code=ALL-UNNAMED \
    -J--add-exports=jdk.compiler/com.sun.tools.javac.tree=ALL-UNNAMED \
    -J--add-exports=jdk.compiler/com.sun.tools.javac.util=ALL-UNNAMED \
    -proc:only -nowarn -encoding UTF-8 -source 8 -target 8 -processorpath "$(cat $work/processor.txt)" \
    -cp "$(cat $work/classpath.txt):target/aar-classes:target/classes" -s $work/gen -d $work/out "$@"
for f in "$@"; do
    rel=${f#src/main/java/}
    for g in $work/gen/${rel%.java}*_ViewBinding.java; do
        [ -f "$g" ] && cp "$g" "src/main/java/${g#$work/gen/}"
    done
done
