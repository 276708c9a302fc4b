/*
 * Wraps a Task whose taskStatus the receiver checks; the test expects a reload only at status 5.
 */
package com.jy1x.UI.event;

public class TaskEvent {

    public Task task;

    public static class Task {
        public int taskStatus;
    }
}
