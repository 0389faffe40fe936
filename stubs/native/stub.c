/*
 * Stand-in for the billing SDKs' native libraries (libmegjb, libcuextend_*), which are not rebuilt
 * here. The build compiles this empty file into one shared library that serves as each of them,
 * so that the code's System.loadLibrary and System.load calls succeed.
 */
