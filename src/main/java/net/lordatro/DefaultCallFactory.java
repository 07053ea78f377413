/*
 * Overrides Kotlin's platform hook so each request for the default platform Random returns a new
 * RandomProvider.
 */
package net.lordatro;

import kotlin.internal.PlatformImplementations;

import app.random.RandomProvider;

import kotlin.random.Random;

public class DefaultCallFactory extends PlatformImplementations {

    @Override
    public Random defaultPlatformRandom() {
        return new RandomProvider();
    }
}
