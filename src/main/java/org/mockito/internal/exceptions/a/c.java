/*
 * Shortens a stack trace by dropping everything from the first to the last frame that the filter
 * accepts. It can keep the frames before that span and always keeps the frames after it. Frames
 * lying between two accepted frames are dropped even when they do not match.
 */
package org.mockito.internal.exceptions.a;

import j.b.c.a.c.f_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class c implements Serializable {

    /**
     * Filter shared by every call; it is built by passing a b instance through the f_2 chain.
     */
    private static final j.b.b.a.a a =
            f_2.a().a(new b());

    public StackTraceElement[] a(StackTraceElement[] elements, boolean keepFramesBefore) {
        List<StackTraceElement> effectiveElements = Arrays.asList(elements);

        int indexOfFirstMockitoFrame = -1;
        int indexOfLastMockitoFrame = -1;
        for (int i = 0; i < effectiveElements.size(); i++) {
            if (a.a(effectiveElements.get(i))) {
                if (indexOfFirstMockitoFrame == -1) {
                    indexOfFirstMockitoFrame = i;
                    indexOfLastMockitoFrame = indexOfFirstMockitoFrame;
                } else {
                    indexOfLastMockitoFrame = i;
                }
            }
        }

        List<StackTraceElement> framesBeforeMockito;
        if (keepFramesBefore && indexOfFirstMockitoFrame != -1) {
            framesBeforeMockito = effectiveElements.subList(0, indexOfFirstMockitoFrame);
        } else {
            framesBeforeMockito = new LinkedList<StackTraceElement>();
        }
        // With no match the last index stays -1, so the whole trace is kept. Example: [X, M, Y, M,
        // Z] with M matching keeps [Z] after the span, plus [X] before it when requested.
        List<StackTraceElement> framesAfterMockito = effectiveElements.subList(indexOfLastMockitoFrame + 1, effectiveElements.size());

        // Copied into a new list because subList gives views over the array-backed list.
        List<StackTraceElement> resultFrames = new ArrayList<StackTraceElement>(framesBeforeMockito);
        resultFrames.addAll(framesAfterMockito);

        return resultFrames.toArray(new StackTraceElement[0]);
    }
}
