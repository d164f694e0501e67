#!/bin/bash
# Builds the app's native scanner (src/main/c) with gcc into target/native, under the file name
# System.mapLibraryName gives for the name NativeUtils loads.
set -e
ls src/main/c/*.c >/dev/null 2>&1 || exit 0
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" src/main/c/*.c -o target/native/lib.so
