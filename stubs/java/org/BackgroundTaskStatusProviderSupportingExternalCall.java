// Stand-in for the host graph editor's task status type (stubs/, see README).
package org;

/**
 * Progress of a background task, handed to transaction listeners; the stand-in runs no such
 * tasks and hands on null.
 */
public interface BackgroundTaskStatusProviderSupportingExternalCall {
}
