/*
 * Gives each subclass a logger named after its runtime class.
 */
package de.pelsavia.framework.utility;

import de.pelsavia.framework.core.analytics.Logger;

public class BasicClass {
    protected Logger getLogger() {
        return Logger.getLogger(getClass());
    }
}
