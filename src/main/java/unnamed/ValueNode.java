/*
 * A node with a fixed link to its parent, which the constructor accepts as null, and an int value
 * that can be replaced later, plus five fixed integer constants.
 */
package unnamed;

public class ValueNode {

	private final ValueNode parent;
	private int value;

	public ValueNode(ValueNode parent, int value) {
		this.parent = parent;
		this.value = value;
	}

	public ValueNode getParent() {
		return this.parent;
	}

	public int getValue() {
		return this.value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	static final int CODE_1001 = 1001;
	static final int CODE_1002 = 1002;
	static final int CODE_1003 = 1003;
	static final int CODE_1004 = 1004;
	static final int CODE_1005 = 1005;


}
