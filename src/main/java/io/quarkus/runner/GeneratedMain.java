package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The service's entry point: Quarkus.run loads ApplicationImpl, starts it and stops it on INT/TERM.
 */
public class GeneratedMain {

    public static void main(String[] args) {
        Quarkus.run(args);
    }
}
