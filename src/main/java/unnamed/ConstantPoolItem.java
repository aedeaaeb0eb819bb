/*
 * Value record holding a precomputed hash and a next link, so items can be chained, looked up by
 * hashCode and then confirmed with equalTo. The type code decides which fields are meaningful (the
 * int, the long, or one to three strings), how the hash is built and what equalTo compares. The
 * copy constructor duplicates all of these except next, and gives the copy a new index.
 */
package unnamed;

public final class ConstantPoolItem {
    public int index;
    public int type;

    int intValue;
    long longValue;

	String strValue1;
	String strValue2;
	String strValue3;

    public ConstantPoolItem next;

	public int hashCode;

    public ConstantPoolItem(){}
    public ConstantPoolItem(int index, ConstantPoolItem poolItem) {
        this.index = index;
        this.type = poolItem.type;
        this.intValue = poolItem.intValue;
        this.longValue = poolItem.longValue;
        this.strValue1 = poolItem.strValue1;
        this.strValue2 = poolItem.strValue2;
        this.strValue3 = poolItem.strValue3;
		this.hashCode = poolItem.hashCode;
    }

    public void set(int type, String value1, String value2, String value3) {
        this.type = type;
        this.strValue1 = value1;
        this.strValue2 = value2;
        this.strValue3 = value3;

		// Every hash is masked with 0x7fffffff to clear the sign bit, so a product of string
		// hashes that overflows and wraps still ends non-negative. Type 12 needs value1 and value2
		// to be non-null, types 1, 7, 8 and 13 need only value1, and every other type needs all
		// three.
		switch (type) {
		case 12:
			this.hashCode = (type + value1.hashCode() * value2.hashCode())&0x7fffffff;
			break;
		case 1:
		case 7:
		case 8:
		case 13:
			this.hashCode = (type + value1.hashCode())&0x7fffffff;
			break;
		default:
			this.hashCode =(type + value1.hashCode() * value2.hashCode() * value3.hashCode())&0x7fffffff;
			break;
		}
    }

    public void setInt(int value) {
        this.type = 3;
        this.intValue = value;
		// Example: setInt(-5) gives 3 + -5 = -2, and -2 & 0x7fffffff = 2147483646.
		this.hashCode = (type + intValue)&0x7fffffff;
    }



	public boolean equalTo(ConstantPoolItem item) {
		boolean isEqual = true;
		// The comparison follows this item's type only; for string types it checks exactly the
		// strings that set() folded into the hash for that type.
		switch (type) {
        case 3:
        case 4:
			if (item.intValue != intValue) {
				isEqual = false;
			}
			break;
        case 6:
        case 5:
		case 15:
			if (item.longValue != longValue) {
				isEqual = false;
			}
			break;
        case 1:
        case 8:
        case 7:
        case 13:
			isEqual = item.strValue1.equals(strValue1);
			break;
		case 12:
			if (!item.strValue1.equals(strValue1)
					|| !item.strValue2.equals(strValue2)) {
				isEqual = false;
			}
			break;
		default:
            if (!item.strValue1.equals(strValue1)
                    || !item.strValue2.equals(strValue2)
                    || !item.strValue3.equals(strValue3)) {
                isEqual = false;
            }
            break;
		}
		return isEqual;
	}
}
