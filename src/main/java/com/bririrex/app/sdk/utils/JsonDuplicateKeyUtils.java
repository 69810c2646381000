/*
 * Copies a JSON string to a builder one character at a time, dropping a repeated key inside the
 * same object when its value is "" or null. A stack of scopes follows the nesting of braces and
 * brackets, and each object scope records the raw quoted text of the keys seen so far. Strings are
 * always consumed whole, so brackets inside them never touch the stack. When an empty duplicate is
 * removed, one comma is also removed. For example, {"a":1,"a":null,"b":2} becomes {"a":1,"b":2}.
 * No other validation or rewriting happens.
 */
package com.bririrex.app.sdk.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 移除 JSON 字符串中同一对象内值为空的重复字段。
 */
public class JsonDuplicateKeyUtils {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private JsonDuplicateKeyUtils() {
    }

    /**
     * 去除 JSON 字符串中的重复空字段。
     * <p>
     * - 只检查同一对象中出现的重复字段。
     * - 重复字段且值为空（如 ""、null）时删除该项，并移除相关逗号。
     * - 重复字段的值非空时保持原样输出。
     */
    public static String removeEmptyDuplicateKeys(String jsonStr) {
        if (StringUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }

        StringBuilder sb = new StringBuilder(jsonStr.length());
        // The last element is the innermost open container. Arrays are pushed too, so strings
        // directly inside an array are never treated as keys.
        List<ObjectScope> stack = new ArrayList<>();
        int length = jsonStr.length();
        int index = 0;

        while (index < length) {
            char current = jsonStr.charAt(index);

            if (current == '{') {
                stack.add(new ObjectScope(true));
                sb.append(current);
                index++;
                continue;
            }
            if (current == '[') {
                stack.add(new ObjectScope(false));
                sb.append(current);
                index++;
                continue;
            }
            if (current == '}' || current == ']') {
                // An unmatched closer is copied without popping, instead of failing.
                if (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1);
                }
                sb.append(current);
                index++;
                continue;
            }
            if (current == '"') {
                int stringEnd = skipString(jsonStr, index);
                String keyStr = jsonStr.substring(index, stringEnd);
                ObjectScope scope = stack.isEmpty() ? null : stack.get(stack.size() - 1);

                int nextCursor = skipWhitespace(jsonStr, stringEnd);
                // A string counts as a key only when the innermost scope is an object and the next
                // non-space character is a colon. Any other string, such as a value, falls through
                // and is copied as is.
                if (scope != null && scope.isObject && nextCursor < length && jsonStr.charAt(nextCursor) == ':') {
                    // 同对象中首次出现的 key 直接写入
                    if (scope.keys.add(keyStr)) {
                        sb.append(keyStr);
                        index = stringEnd;
                        continue;
                    }

                    // 检查重复字段的值是否为空，是则删除
                    int colonIndex = nextCursor;
                    int valueStart = skipWhitespace(jsonStr, colonIndex + 1);
                    // The whole value, including any nested container, is measured so it can be
                    // tested and skipped as one piece.
                    int valueEnd = skipValue(jsonStr, valueStart);
                    String valueStr = jsonStr.substring(valueStart, valueEnd);

                    if (isEmptyValue(valueStr)) {
                        // Trace for {"a":1,"a":"","b":2}: the builder holds {"a":1, and its comma
                        // is deleted. The comma after "" is then appended, so output resumes as
                        // {"a":1,"b":2}. If a closing brace follows the value, no comma is
                        // restored.
                        deleteLastSeparator(sb);
                        int after = skipWhitespace(jsonStr, valueEnd);
                        if (after < length && jsonStr.charAt(after) == ',') {
                            sb.append(',');
                            after++;
                        }
                        index = after;
                        continue;
                    } else {
                        // 非空重复字段保持原样输出
                        sb.append(keyStr);
                        index = stringEnd;
                        continue;
                    }
                }

                sb.append(keyStr);
                index = stringEnd;
                continue;
            }

            sb.append(current);
            index++;
        }

        return sb.toString();
    }

    /**
     * Removes the last comma and any whitespace after it. If the last non-space character is not a
     * comma, the builder is left unchanged.
     */
    private static void deleteLastSeparator(StringBuilder sb) {
        int end = sb.length() - 1;
        while (end >= 0 && Character.isWhitespace(sb.charAt(end))) {
            end--;
        }
        if (end >= 0 && sb.charAt(end) == ',') {
            sb.delete(end, sb.length());
        }
    }

    /**
     * Only an empty string literal or null counts as empty; {}, [] and " " do not.
     */
    private static boolean isEmptyValue(String value) {
        String trimmed = value.trim();
        return "\"\"".equals(trimmed) || "null".equals(trimmed);
    }

    /**
     * Returns the index just past the closing quote. A backslash skips the next character, so \"
     * does not end the string. An unterminated string returns the length.
     */
    private static int skipString(String json, int start) {
        int length = json.length();
        int index = start + 1;
        while (index < length) {
            char c = json.charAt(index);
            if (c == '\\') {
                index += 2;
                continue;
            }
            if (c == '"') {
                return index + 1;
            }
            index++;
        }
        return length;
    }

    // 返回从 start 开始的一个 JSON 值（字符串、对象/数组或字面量）之后的位置
    private static int skipValue(String json, int start) {
        int length = json.length();
        if (start >= length) {
            return start;
        }

        char first = json.charAt(start);
        if (first == '"') {
            return skipString(json, start);
        }

        if (first == '{' || first == '[') {
            // Depth counts every opener and closer alike, so mismatched kinds are not checked.
            // Strings are skipped so that brackets inside them are ignored.
            int depth = 0;
            int index = start;
            while (index < length) {
                char c = json.charAt(index);
                if (c == '"') {
                    index = skipString(json, index);
                    continue;
                }
                if (c == '{' || c == '[') {
                    depth++;
                    index++;
                    continue;
                }
                if (c == '}' || c == ']') {
                    depth--;
                    index++;
                    if (depth == 0) {
                        return index;
                    }
                    continue;
                }
                index++;
            }
            return index;
        }

        // A literal such as a number, true, false or null ends at a comma, a closer or whitespace.
        int index = start;
        while (index < length) {
            char c = json.charAt(index);
            if (c == ',' || c == '}' || c == ']' || Character.isWhitespace(c)) {
                break;
            }
            index++;
        }
        return index;
    }

    private static int skipWhitespace(String json, int index) {
        int length = json.length();
        int cursor = index;
        while (cursor < length && Character.isWhitespace(json.charAt(cursor))) {
            cursor++;
        }
        return cursor;
    }

    // 一层 '{' 或 '[' 的作用域；对象作用域记录已出现的 key
    private static class ObjectScope {
        /**
         * False for an array scope, in which case the keys set stays unused.
         */
        final boolean isObject;
        final Set<String> keys = new HashSet<>();

        ObjectScope(boolean isObject) {
            this.isObject = isObject;
        }
    }
}
