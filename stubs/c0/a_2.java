// Stand-in for the framework's item provider base: BRVAH's BaseItemProvider taken raw.
package c0;

import com.chad.library.adapter.base.provider.BaseItemProvider;

@SuppressWarnings("rawtypes")
public abstract class a_2 extends BaseItemProvider {
}
