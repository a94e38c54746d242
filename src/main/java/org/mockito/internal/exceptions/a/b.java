/*
 * Frame predicate that accepts frames whose class name contains the CGLIB enhancer marker or
 * starts with org.mockito., but not frames from the org.mockito.runners. or
 * org.mockito.internal.runners. packages.
 */
package org.mockito.internal.exceptions.a;

public class b implements j.b.b.a.a {

    @Override
    public boolean a(StackTraceElement candidate) {
        boolean enhancedByMockito = candidate.getClassName()
                .contains("$$EnhancerByMockitoWithCGLIB$$");
        boolean mockitoPackage = candidate.getClassName().startsWith("org.mockito.");
        boolean mockitoRunners = candidate.getClassName().startsWith("org.mockito.runners.");
        boolean mockitoInternalRunners = candidate.getClassName()
                .startsWith("org.mockito.internal.runners.");

        // Example: org.mockito.internal.Foo matches, while org.mockito.runners.Bar fails even
        // though it has the org.mockito. prefix.
        return (enhancedByMockito || mockitoPackage)
                && (!mockitoRunners)
                && (!mockitoInternalRunners);
    }
}
