// Stand-in for the layout library's stream of values: kotlinx.coroutines' Flow does the work.
package stream

typealias ValueStream<T> = kotlinx.coroutines.flow.Flow<T>
