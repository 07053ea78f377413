package net.lordatro;

import compat.PlatformCompat;

import app.random.RandomProvider;

import random.RandomSource;

public class DefaultCallFactory extends PlatformCompat {

    @Override
    public RandomSource defaultRandom() {
        return new RandomProvider();
    }
}
