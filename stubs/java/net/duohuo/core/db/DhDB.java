// Stand-in for the maker's framework (net.duohuo.core): the app's local database. The code here
// only fetches it from Ioc and calls nothing on it.
package net.duohuo.core.db;

public class DhDB {
}
