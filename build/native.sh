#!/bin/bash
# Builds the app's native scanner (src/main/c) with gcc into target/native, under the file name
# System.mapLibraryName gives for the name NativeUtils loads. Argument: the build directory (target by default).
set -e
T=${1:-target}
ls src/main/c/*.c >/dev/null 2>&1 || exit 0
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p $T/native
gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" src/main/c/*.c -o $T/native/lib.so
