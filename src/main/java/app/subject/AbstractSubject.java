/*
 * Base type that is both an Observable and an Observer, so it can relay events.
 */
package app.subject;

import qb.Observable;
import qb.Observer;

public abstract class AbstractSubject extends Observable implements Observer {
}
