package com.ixtanex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric keeps one sandbox (class loader) for all tests of the same configuration, so the
 * app's singletons (the feed services, the preference provider, the models) outlive a test and the
 * next start of the app finds the last test's state. This runner gives each test a sandbox of its
 * own, so each test starts the app as a fresh process would.
 */
public class FreshAppRunner extends RobolectricTestRunner {

    public FreshAppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A class name that no class has, one per test: it only makes the sandbox key differ.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(method.getDeclaringClass().getName() + "$fresh$" + method.getName())
                .build();
    }
}
