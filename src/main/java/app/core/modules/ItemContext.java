package app.core.modules;

/**
 * Where a bound item sits (its row and module), passed with every bind so that taps on the item
 * can be logged with it. The list adapters hand it through; BaseModule.ModuleViewHolder is the
 * context of a module row.
 */
public interface ItemContext {
}
