/*
 * Maps a list into a new list, giving the processor each element, its index and the element before
 * it, which is null for the first. Null results are dropped, so the output can be shorter than the
 * input. Null or empty input yields an empty list.
 */
package com.bririrex.app.ui.widget.adapter.base.recyclerAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ConvertObjectFunctional {

    public static <From, To> List<To> convert(List<From> from, Processor<From, To> processor) {
        List<To> to = new ArrayList<>();
        if (from != null && from.size() > 0) {
            for (int i = 0; i < from.size(); i++) {
                To target = processor.process(from.get(i), i, (i > 0) ? from.get(i - 1) : null);
                if (target != null) {
                    to.add(target);
                }
            }
        }
        return to;
    }

    public interface Processor<From, To> {
        public To process(From from, int position, @Nullable From fromPrev);
    }

}
