/*
 * ConvertObjectFunctional.convert does all the iteration and builds the result. The lambda here
 * takes the item, its position and a third argument, ignores the third, and passes the first two
 * to the processor.
 */
package com.bririrex.app.ui.widget.adapter;

import com.bririrex.app.ui.widget.adapter.base.recyclerAdapter.ConvertObjectFunctional;

import java.util.List;

/**
 * Maps a list through a processor that takes each element and its index: ConvertObjectFunctional
 * without the previous element. A null from the processor drops that element.
 */
public class ConvertFountional {

    public interface Processor<From, To> {
        To process(From from, int index);
    }

    public static <From, To> List<To> forEach(List<From> from, final Processor<From, To> processor) {
        return ConvertObjectFunctional.convert(from, (item, position, prev) -> processor.process(item, position));
    }
}
