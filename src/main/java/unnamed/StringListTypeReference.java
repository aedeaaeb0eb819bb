/*
 * A type token that lets fastjson parse JSON into a List<String>, keeping the element type that
 * erasure would otherwise drop.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public final class StringListTypeReference extends TypeReference<List<String>> {
}
