/*
 * fastjson field serializer that writes the field-name prefix, then the value as raw toString text
 * without quoting. A null value becomes 0 when WriteNullNumberAsZero is on; otherwise it becomes
 * null.
 */
package unnamed;

import com.alibaba.fastjson.serializer.FieldSerializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.FieldInfo;

/**
 * 功能：帮助解析处理数据为null的类
 * */
public final class NullAwareFieldSerializer extends FieldSerializer {

	public NullAwareFieldSerializer(FieldInfo fieldInfo) {
		super(fieldInfo);
	}

	@Override
	public void writeProperty(JSONSerializer serializer, Object object)
			throws Exception {
		writePrefix(serializer);
		this.writeValue(serializer, object);
	}

	@Override
	public void writeValue(JSONSerializer serializer, Object propertyValue)
			throws Exception {
		SerializeWriter out = serializer.getWriter();
		if (propertyValue == null) {
			if (out.isEnabled(SerializerFeature.WriteNullNumberAsZero)) {
				out.write('0');
			} else {
				out.writeNull();
			}
		} else {
			// The value is appended unquoted, so a String abc is written as abc and an Integer 42
			// as 42.
			out.append(propertyValue.toString());
		}
	}
}
