/*
 * Caches primes in FPrimes, seeded with 2, where only the first FPrimesLen entries are valid.
 * getLeastDivisor trial-divides by the cached primes and appends the next prime whenever it runs
 * past the end of the cache, growing the array in blocks of 128. isItPrime and nextPrime build on
 * getLeastDivisor, while isPrime consults only the cache.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.system.TObject;

public class TPrimes extends TObject
{
  public long FPrimes[];
  public int FPrimesLen;

  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
    FPrimes = null;
  }

  public TPrimes() {
    _init();
    FPrimes = new long[1];
    FPrimes[0] = 2;
    FPrimesLen = 1;
  }

  public void _copy(TPrimes _origin) {
    FPrimes = _origin.FPrimes == null ? null : _origin.FPrimes.clone();
    FPrimesLen = _origin.FPrimesLen;
  }

  public Object _clone() {
    TPrimes dest = new TPrimes();
    dest._copy(this);
    return dest;
  }

  /**
   * Replaces the seed only while the backing array still has its initial length of 1.
   */
  public void startWith(long Val) {
    int len = 0;
    len = FPrimes.length;
    if (len == 1)
      FPrimes[0] = Val;
  }

  /**
   * Returns ToDivide itself when no cached prime up to its square root (or up to MaxDivisor, if
   * that is positive) divides it. Example: 15 finds no divisor in [2], so 3 is appended and then
   * returned; 7 stops at 3, because 7 < 9.
   */
  public long getLeastDivisor(long ToDivide, long MaxDivisor) {
    long Result = 0;
    final int PreAlloc = 128;
    int NewLen = 0;
    int Len = 0;
    long Value = 0;
    Result = -1;
    int Ind = 0;
    while ((true)) {
      Value = FPrimes[Ind];
      if ((Value >= ToDivide) || ((MaxDivisor > 0) && (Value > MaxDivisor))) {
        Result = ToDivide;
        break;
      } else if (ToDivide < Value * Value) {
        Result = ToDivide;
        break;
      } else if ((ToDivide % Value) == 0) {
        Result = Value;
        break;
      } else if (((Ind + 1) >= FPrimesLen)) {
        do {
          Value += 1;
        }
        while (!((isPrime(Value))));
        Len = FPrimes.length;
        if (Len < FPrimesLen + 1) {
          // Rounds the capacity up to a multiple of 128: a length of 1 becomes 128, and a length
          // of 128 becomes 256.
          NewLen = (Len + PreAlloc) / PreAlloc * PreAlloc;
          FPrimes = Utils_Array.resizeArray(FPrimes, NewLen);
        }
        FPrimes[FPrimesLen] = Value;
        FPrimesLen += 1;
      }
      Ind += 1;
    }

    return Result;
  }

  /**
   isItPrime stands for результат теста для простого.

   @param Num
   - Num
   @return - результат теста для простого
   */
  public boolean isItPrime(long Num) {
    boolean Result = false;
    if (getLeastDivisor(Num, 0) == Num)
      Result = true;
    else
      Result = false;
    return Result;
  }

  /**
   nextPrime stands for следующий простой.

   @param Num
   - Num
   @return - следующий простой
   */
  public long nextPrime(long Num) {
    // Starts testing at |Num| + 1, so nextPrime(7) tests 8, 9 and 10 and returns 11.
    long Result = 0;
    Result = Math.abs(Num);
    do {
      Result += 1;
    }
    while (!((isItPrime(Result))));
    return Result;
  }

  /**
   isPrime stands for результат теста для простого.
   Проверка делается только по уже найденным простым числам,
   делитель при этом не возвращается.

   @param Val
   - Val
   @return - результат теста для простого
   */
  public boolean isPrime(long Val) {
    boolean Result = false;
    long Value = 0;
    Result = false;
    int Ind = 0;
    do {
      Value = FPrimes[Ind];
      if (Value >= Val) {
        Result = true;
        return Result;
      } else if (Val < Value * Value) {
        Result = true;
        return Result;
      } else if (Val % Value == 0) {
        Result = false;
        return Result;
      }
      Ind += 1;
    }
    while (!((Ind >= FPrimesLen)));
    Result = true;
    return Result;
  }

}
