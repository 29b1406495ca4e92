package com.example.minhtien.myapplication;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Runs a test on the demo app's manifest and resources (demo_config.properties, written by the
 * build) instead of the music app's.
 */
public class DemoRunner extends RobolectricTestRunner {
    public DemoRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Replaces the build-system properties that Robolectric reads, so the manifest and resources
     * come from the demo app.
     */
    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = DemoRunner.class.getClassLoader().getResourceAsStream("demo_config.properties")) {
            // The file is read from the test classpath on each call. An IOException ends the run
            // rather than falling back to the music app's resources.
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
