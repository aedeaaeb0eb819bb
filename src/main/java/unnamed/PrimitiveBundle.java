/*
 * A serializable holder of three public numeric limits, each a different primitive width and each
 * starting at 0.
 */
package unnamed;

import java.io.Serializable;

public final class PrimitiveBundle implements Serializable {

	public short limitNumberOfField;
	public int limitNumberOfMonitoredChange;
	public byte limitNumberOfMonitoredTable;

	public PrimitiveBundle() {
		limitNumberOfField = 0;
		limitNumberOfMonitoredChange = 0;
		limitNumberOfMonitoredTable = 0;
	}
}
